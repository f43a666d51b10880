// Stand-in for the push service SDK's custom (pass-through) message, filled from the broadcast's extras.
package cn.jpush.android.api;

public class CustomMessage {
    public String title;
    public String message;
    public String extra;
}
