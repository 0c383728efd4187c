/*
 * Names two kinds of log output, verbose and error.
 */
package com.evmeza.common;

public enum LogType {
    VERBOSE_LOG,
    ERROR_LOG
}
