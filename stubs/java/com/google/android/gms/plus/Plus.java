/*
 * Stand-in for Google+ sign-in (Play services plus, not served here). The connected client's
 * person is the stand-in account: a user whom the stand-in API server knows (asha@example.com),
 * unless the system properties standin.google.email / .name / .id name another.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {

    public static final Api API = new Api("Plus.API");

    public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");

    public static final People PeopleApi = new People();

    public static final Account AccountApi = new Account();

    private Plus() {
    }

    static String accountEmail() {
        return System.getProperty("standin.google.email", "asha@example.com");
    }

    public static final class People {

        People() {
        }

        /** The signed-in person, or null while the client is not connected. */
        public Person getCurrentPerson(GoogleApiClient client) {
            if (client == null || !client.isConnected()) {
                return null;
            }
            return new StandInPerson(System.getProperty("standin.google.id", "101"),
                    System.getProperty("standin.google.name", "Asha Rao"));
        }
    }

    public static final class Account {

        Account() {
        }

        public String getAccountName(GoogleApiClient client) {
            if (client == null || !client.isConnected()) {
                throw new IllegalStateException("GoogleApiClient is not connected");
            }
            return accountEmail();
        }
    }

    public static final class StandInPerson implements Person {

        private final String id;
        private final StandInName name;

        StandInPerson(String id, String formatted) {
            this.id = id;
            this.name = new StandInName(formatted);
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getDisplayName() {
            return name.getFormatted();
        }

        @Override
        public Person.Name getName() {
            return name;
        }
    }

    public static final class StandInName implements Person.Name {

        private final String formatted;

        StandInName(String formatted) {
            this.formatted = formatted;
        }

        @Override
        public String getFormatted() {
            return formatted;
        }

        @Override
        public String getGivenName() {
            // Given and family names are cut from the formatted name at its first space, whereas
            // Play services gives the profile's own fields: "First Middle Last" gives "First" and
            // "Middle Last", and a name with no space gives the whole name and an empty family
            // name.
            int space = formatted.indexOf(' ');
            return space < 0 ? formatted : formatted.substring(0, space);
        }

        @Override
        public String getFamilyName() {
            int space = formatted.indexOf(' ');
            return space < 0 ? "" : formatted.substring(space + 1);
        }
    }
}
