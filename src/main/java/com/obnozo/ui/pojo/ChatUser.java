/*
 * Holds one conversation's values as bean properties, with a public no-argument constructor and a
 * get/set pair per field. Values are stored and returned as given, with no checks. Only
 * fetchUserFullName derives a value, turning a missing name into an empty string.
 */
package com.obnozo.ui.pojo;

/**
 * One conversation row: the chat room document Users/{me}/Chat/{room} (fields as ChatActivity writes them),
 * read with toObject. Field names are the document keys.
 */
public class ChatUser {

    private String name;
    private String email;
    private String image;
    private String phone;
    private String city;
    private String user_id;
    private String post_id;
    private String post_type;
    private String post_title;
    private String last_message;
    /**
     * Stays 0 when no value is set.
     */
    private long last_message_timestamp;
    private String type;
    private String address;
    private String post_user_id;
    private String oppsite_chatRoom;
    /**
     * Both flags default to false when no value is set.
     */
    private boolean seen;
    private boolean isOnline;

    /**
     * The no-argument constructor lets a mapper create the object first and then fill its fields
     * through the setters.
     */
    public ChatUser() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getPost_type() {
        return post_type;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public String getPost_title() {
        return post_title;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    public String getLast_message() {
        return last_message;
    }

    public void setLast_message(String last_message) {
        this.last_message = last_message;
    }

    public long getLast_message_timestamp() {
        return last_message_timestamp;
    }

    public void setLast_message_timestamp(long last_message_timestamp) {
        this.last_message_timestamp = last_message_timestamp;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPost_user_id() {
        return post_user_id;
    }

    public void setPost_user_id(String post_user_id) {
        this.post_user_id = post_user_id;
    }

    public String getOppsite_chatRoom() {
        return oppsite_chatRoom;
    }

    public void setOppsite_chatRoom(String oppsite_chatRoom) {
        this.oppsite_chatRoom = oppsite_chatRoom;
    }

    /**
     * The get prefix on this boolean still yields the property name seen under bean naming.
     */
    public boolean getSeen() {
        return seen;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    /**
     * Under bean naming, getIsOnline yields the property name isOnline, which matches the field; a
     * getter named isOnline() would yield online instead.
     */
    public boolean getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    /** The other user's name as shown in the list. */
    public String fetchUserFullName() {
        // Never returns null: a missing name becomes an empty string.
        return name == null ? "" : name;
    }
}
