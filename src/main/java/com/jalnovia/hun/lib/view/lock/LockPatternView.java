/*
 * Describes grid cells by row and column, created through PatternCell.of.
 */
package com.jalnovia.hun.lib.view.lock;

/**
 * The gesture-lock grid of 3 x 3 cells, as the pattern store reads it.
 */
public class LockPatternView {

    /**
     * One cell of the grid, by row and column (each 0 to 2).
     */
    public static class PatternCell {
        private final int row;
        private final int column;

        private PatternCell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        /**
         * No range check is made, and each call builds a new cell. The class does not override
         * equals, so two cells with the same row and column are different objects.
         */
        public static PatternCell of(int row, int column) {
            return new PatternCell(row, column);
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }
}
