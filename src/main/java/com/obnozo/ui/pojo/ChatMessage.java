/*
 * Mutable record for one chat entry: sender, kind, image path, text and two long time values, each
 * open as a public field and through a getter and setter.
 */
package com.obnozo.ui.pojo;

public class ChatMessage {


    public String from;
    public String type;
    public String image_path;
    public String message;
    public long time, timestamp;

    /**
     * Leaves every field at its default, so strings start null and both times start at zero until
     * set.
     */
    public ChatMessage()
    {
    }



    //getter methods
    public String getFrom(){
        return from;
    }

    public String getImage_path() {
        return image_path;
    }

    public String getMessage() {
        return message;
    }

    public long getTime() {
        return time;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {

        // Shows only text and sender: message "hi" from "u1" gives Message=hi=Fromu1, and a null
        // field prints as "null".
        return "Message="+message+"=From"+from;
    }
}
