package com.brabeza.ui;

/**
 * Rows of task values, by row and column, as the task table shows them.
 */
public interface RecordSource {
   int rowCount();

   Object valueAt(int row, int column);

   /** The deepest outline level among the rows. */
   int getMaxLevel();
}
