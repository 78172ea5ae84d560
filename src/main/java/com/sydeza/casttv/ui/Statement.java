package com.sydeza.casttv.ui;

/**
 * A compiled statement that inserts, updates or deletes rows.
 */
public interface Statement {
   long executeInsert();

   int executeUpdateDelete();
}
