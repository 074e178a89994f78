/*
 * Models one comment with its author, time, like state, tag map and two in-progress flags.
 * Identity rests on the id alone, so two instances with the same id are equal and hash alike
 * however their other fields differ.
 */
package com.library.zomato.ordering.data;

import java.io.Serializable;
import java.util.HashMap;

/** A comment on a photo; its text holds tagged users as {uid:N}, named in commentTagMap. */
public class ZComment implements Serializable {

    private int id;
    private String text;
    private String textNoTags;
    private User user;
    private long timestamp;
    /**
     * Left null until setCommentTagMap runs, so readers must check it before looking up tags.
     */
    private HashMap<Integer,String> commentTagMap;
    private int likers;
    private boolean liked;
    private String source;
    /**
     * editCommentRunning and deleteRunning are plain flags set from outside; nothing here clears
     * them or stops both from being true at once.
     */
    private boolean editCommentRunning;
    private boolean deleteRunning;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextNoTags(String textNoTags) {
        this.textNoTags = textNoTags;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public HashMap<Integer,String> getCommentTagMap() {
        return commentTagMap;
    }

    public void setCommentTagMap(HashMap<Integer,String> commentTagMap) {
        this.commentTagMap = commentTagMap;
    }

    public int getLikers() {
        return likers;
    }

    public void setLikers(int likers) {
        this.likers = likers;
    }

    public boolean isLiked() {
        return liked;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public boolean getEditCommentRunning() {
        return editCommentRunning;
    }

    public void setEditCommentRunning(boolean editCommentRunning) {
        this.editCommentRunning = editCommentRunning;
    }

    public void setDeleteRunning(boolean deleteRunning) {
        this.deleteRunning = deleteRunning;
    }

    /**
     * Takes a boxed Boolean so that a null value reads as not liked instead of throwing on
     * unboxing.
     */
    public void setLiked(Boolean liked) {
        this.liked = liked != null && liked;
    }

    /**
     * Boxed overload of setLikers(int): a null count becomes 0. An Integer argument or a null
     * literal selects this version, while a plain int selects the other.
     */
    public void setLikers(Integer likers) {
        this.likers = likers == null ? 0 : likers;
    }

    /**
     * Equal only to another ZComment with the same id; an instance of a subclass can be equal too,
     * since instanceof accepts it.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof ZComment && ((ZComment) o).id == id;
    }

    @Override
    public int hashCode() {
        // Returns the id itself, consistent with equals, so comments work as HashMap or HashSet
        // keys as long as the id is not changed after insertion.
        return id;
    }
}
