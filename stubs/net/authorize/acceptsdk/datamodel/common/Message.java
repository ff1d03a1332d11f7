// Stand-in for the Authorize.Net Accept SDK (net.authorize.acceptsdk, not served; a payment service).
package net.authorize.acceptsdk.datamodel.common;

public class Message {
    private final String messageCode;
    private final String messageText;

    public Message(String messageCode, String messageText) {
        this.messageCode = messageCode;
        this.messageText = messageText;
    }

    public String getMessageCode() {
        return messageCode;
    }

    public String getMessageText() {
        return messageText;
    }

    @Override
    public String toString() {
        return messageCode + ": " + messageText;
    }
}
