/*
 * Unchecked exception type with no message, cause or fields of its own.
 */
package com.sydeza.casttv.ui;

public final class ScannerException extends RuntimeException {}
