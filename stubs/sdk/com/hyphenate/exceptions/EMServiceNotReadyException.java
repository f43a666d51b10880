// Stand-in for the Hyphenate (Easemob) chat SDK: thrown when a call can't be started.
package com.hyphenate.exceptions;

public class EMServiceNotReadyException extends HyphenateException {
    public EMServiceNotReadyException(String message) {
        super(message);
    }
}
