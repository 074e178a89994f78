/* Stand-in for Google+ (Play services plus, not served here): the signed-in person. */
package com.google.android.gms.plus.model.people;

public interface Person {

    String getId();

    String getDisplayName();

    Name getName();

    interface Name {

        String getFormatted();

        String getGivenName();

        String getFamilyName();
    }
}
