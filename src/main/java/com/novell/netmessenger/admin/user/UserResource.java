/*
 * Static access to the strings of the User resource bundle, which is loaded once when the class
 * initializes. Every lookup method forwards to that bundle, and get and getString are identical.
 * getInstance lazily creates one shared instance under synchronization. The single-argument
 * getStringInFormat passes null for the other two arguments.
 */
package com.novell.netmessenger.admin.user;

import com.novell.netmessenger.admin.common.ResourceBase;

public class UserResource {

    private static final ResourceBase rb = ResourceBase.getBundle("com.novell.netmessenger.admin.user.User");
    private static UserResource thisResource = null;
    public static synchronized UserResource getInstance() {
        if (thisResource == null) {
            thisResource = new UserResource();
        }
        return thisResource;
    }

    public static String get(String id) {
        return rb.getString(id);
    }

    public static String getString(String id) {
        return rb.getString(id);
    }

    public static String getStringWithColon(String id) {
        return rb.getStringWithColon(id);
    }

  public static String getStringWithoutColon(String id) {
        return rb.getStringWithoutColon(id);        
  }
    
    public static String getStringInFormat(String id, String arg1, String arg2, String arg3) {
        return rb.getStringInFormat(id, arg1, arg2, arg3);
    }

    public static String getStringInFormat(String id, String arg1) {
        return rb.getStringInFormat(id, arg1, null, null);        
    }
}
