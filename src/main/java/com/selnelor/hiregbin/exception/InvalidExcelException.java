/*
 * Checked exception whose four constructors pass a message, a cause or both unchanged to
 * Exception, so callers must catch or declare it.
 */
package com.selnelor.hiregbin.exception;

public class InvalidExcelException extends Exception {
    private static final long serialVersionUID = -5919567862359926557L;

    public InvalidExcelException() {
        super();
    }

    public InvalidExcelException(String errorMessage, Throwable cause) {
        super(errorMessage, cause);
    }

    public InvalidExcelException(String errorMesage) {
        super(errorMesage);
    }

    public InvalidExcelException(Throwable cause) {
        super(cause);
    }

}
