// Stand-in for the Hyphenate (Easemob) chat SDK: thrown when there is no call to act on.
package com.hyphenate.exceptions;

public class EMNoActiveCallException extends HyphenateException {
    public EMNoActiveCallException(String message) {
        super(message);
    }
}
