/*
 * Plain holder for one mail: MxLogCatcherConfig fills the server, sign-in and address fields, the
 * caller adds subject and content, and MultiMailSend reads every field during one SMTP dialogue.
 */
package com.belderix.logcat.mail_send;

/**
 * One log mail: the SMTP server and sign-in, the sender, the receiver (shown as "master: address"
 * in the log viewer), subject and text.
 */
public class MailSendInfo {
    private String mailServerHost;
    /**
     * Stays 25 unless set; MxLogCatcherConfig falls back to the same port.
     */
    private int mailServerPort = 25;
    /**
     * When null or empty, MultiMailSend skips AUTH LOGIN and never reads password.
     */
    private String userName;
    private String password;
    /**
     * Used both as the MAIL FROM envelope address and as the From header.
     */
    private String fromAddress;
    /**
     * Holds the receiver's display name, not a sender: MultiMailSend writes To as "name
     * <toAddress>".
     */
    private String fromAddressMaster;
    private String toAddress;
    /**
     * Sent base64-encoded as a UTF-8 encoded word, so non-ASCII text survives in the header.
     */
    private String subject;
    /**
     * Goes unencoded into the text/plain UTF-8 part of the message.
     */
    private String content;

    public String getMailServerHost() {
        return mailServerHost;
    }

    public void setMailServerHost(String mailServerHost) {
        this.mailServerHost = mailServerHost;
    }

    public int getMailServerPort() {
        return mailServerPort;
    }

    public void setMailServerPort(int mailServerPort) {
        this.mailServerPort = mailServerPort;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public String getFromAddressMaster() {
        return fromAddressMaster;
    }

    public void setFromAddressMaster(String fromAddressMaster) {
        this.fromAddressMaster = fromAddressMaster;
    }

    public String getToAddress() {
        return toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
