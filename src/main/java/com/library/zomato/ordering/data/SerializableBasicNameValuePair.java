/*
 * Wraps a BasicNameValuePair in a NameValuePair that can pass through Java serialization, handing
 * getName and getValue to the wrapped pair. The custom writeObject and readObject write the name
 * and value as two separate objects and rebuild the wrapped pair from them when it is read back.
 */
package com.library.zomato.ordering.data;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SerializableBasicNameValuePair implements Serializable, NameValuePair {

    /**
     * Fixed so that streams written before a change to this class can still be read if the UID is
     * left unchanged.
     */
    private static final long serialVersionUID = 1L;
    
    private BasicNameValuePair nvp;
    
    public SerializableBasicNameValuePair(String name, String value) {
        super();
        nvp = new BasicNameValuePair(name, value);
    }

    @Override
    public String getName() {
        return nvp.getName();
    }

    @Override
    public String getValue() {
        return nvp.getValue();
    }
    
    /**
     * Writes the name first and the value second; readObject reads them in this same order, so
     * changing one of the two methods means changing the other.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.writeObject(nvp.getName());
        oos.writeObject(nvp.getValue());
    }
    
    /**
     * Builds a new wrapped pair from the two strings, because nvp is not written as an object of
     * its own.
     */
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        String name = (String) ois.readObject();
        String value = (String) ois.readObject();
        nvp = new BasicNameValuePair(name, value);
    }
    
    /**
     * Runs when the stream holds no data for this class; it sets nothing, so nvp stays null.
     */
    private void readObjectNoData() throws ObjectStreamException {}

}
