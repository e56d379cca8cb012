package com.valmeza.ifaa;

/** Progress and outcome of one IFAA authentication; the ordinal travels in the status broadcasts. */
public enum AuthStatusCode {
    STATUS_WAITING_FOR_INPUT,
    STATUS_INPUTTING,
    STATUS_NO_MATCH,
    RESULT_SUCCESS,
    RESULT_FAIL,
    RESULT_CANCELED,
    RESULT_TIMEOUT,
    RESULT_SYSTEMBLOCK,
    RESULT_FALLBACK,
    RESULT_COMPLETED
}
