// Stand-in for the Funsol billing helper's ErrorType (com.funsol.iap.billing is not served): the
// billing errors the app's copy of the helper reports.
package com.funsol.iap.billing.model;

public enum ErrorType {
    SERVICE_DISCONNECTED,
    USER_CANCELED,
    ACKNOWLEDGE_ERROR,
    ACKNOWLEDGE_WARNING,
    CONSUME_ERROR
}
