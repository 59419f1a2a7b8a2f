/*
 * Keeps the device's saved accounts as a static in-memory list of User records. The list is loaded
 * once from BinCenter when the class initialises and rewritten in full after each change.
 * UserSerializer turns the list to and from bytes with the twitter serial library, and stores
 * which account was last used as a flag on that account's record rather than separately. Callers
 * look up, add, update or remove users through the static methods. New accounts go to the front of
 * the list, which is the fallback when no last user is known. BinCenter must already have a
 * Context, since the static block reads through it.
 */
package com.talritia.netsdk.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.talritia.netsdk.third.adjust.AdjustUtil;
import com.talritia.netsdk.third.facebook.FacebookUtil;
import com.twitter.serial.serializer.BuilderSerializer;
import com.twitter.serial.serializer.CollectionSerializers;
import com.twitter.serial.serializer.SerializationContext;
import com.twitter.serial.serializer.Serializer;
import com.twitter.serial.stream.SerializerInput;
import com.twitter.serial.stream.SerializerOutput;
import com.twitter.serial.stream.bytebuffer.ByteBufferSerial;
import com.twitter.serial.util.OptionalFieldException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Account {

    /**
     * One saved account: uid, name and pwd are always stored, while sdk, pid and nick read back as
     * empty strings from records that lack them.
     */
    public static class User {

        /**
         * Private to Account, so only the serializer and add() build users through it; the private
         * User constructor copies its fields.
         */
        private static final class Builder implements com.twitter.serial.object.Builder<User> {
            @Nullable
            private String name;
            private String sdk;
            private String pid;
            private String nick;
            private String pwd;
            @NonNull
            public String uid;

            @NonNull
            public Builder setUid(@Nullable String uid) {
                this.uid = uid;
                return this;
            }

            @NonNull
            public Builder setName(@Nullable String name) {
                this.name = name;
                return this;
            }

            @NonNull
            public Builder setPwd(String pwd) {
                this.pwd = pwd;
                return this;
            }

            public Builder setSdk(String sdk) {
                this.sdk = sdk;
                return this;
            }

            public Builder setPid(String pid) {
                this.pid = pid;
                return this;
            }

            public Builder setNick(String nick) {
                this.nick = nick;
                return this;
            }
            @Override
            @NonNull
            public User build() {
                return new User(this);
            }
        }

        private User(@NonNull Builder builder) {
            uid = builder.uid;
            name = builder.name;
            pwd = builder.pwd;
            sdk = builder.sdk;
            pid = builder.pid;
            nick = builder.nick;
        }

        /**
         * Copies every stored field except token, so copies made by getUserTmps start with a null
         * token.
         */
        public User(User user) {
            uid = user.uid;
            name = user.name;
            pwd = user.pwd;
            sdk = user.sdk;
            pid = user.pid;
            nick = user.nick;
        }

        @NonNull
        public String uid;
        @NonNull
        public String name;
        public String pwd;
        public String sdk;
        public String pid;
        public String nick;
        /**
         * Held in memory only: the serializer never writes it, so it is null after each load until
         * updateToken sets it.
         */
        public String token;

        /**
         * A third-party account needs both sdk and pid non-empty; neither may be null here, or the
         * call throws.
         */
        public boolean isSdk() {
            return !sdk.isEmpty() && !pid.isEmpty();
        }

        public boolean isFBUser() {
            return isSdk() && sdk.equals("facebook");
        }

        /**
         * Third-party accounts show the sdk plus a dash and the nick, so sdk "facebook" with nick
         * "abc" gives "facebook-abc", and an empty nick gives just "facebook". Other accounts show
         * their name.
         */
        public String showName() {
            return !isSdk() ? name : sdk + (nick.isEmpty() ? "" : "-" + nick);
        }
    }

    /**
     * The field order here is the storage format, so serializeObject and deserializeToBuilder must
     * write and read the same sequence.
     */
    private final static class UserSerializer extends BuilderSerializer<User, User.Builder> {
        @Override
        protected void serializeObject(@NonNull SerializationContext context, @NonNull SerializerOutput output, @NonNull User user) throws IOException {
            // Writes six strings and then the last-user flag; the flag compares lastUser against
            // the account name, not the uid.
            output.writeString(user.uid);
            output.writeString(user.name);
            output.writeString(user.pwd);
            output.writeString(user.sdk);
            output.writeString(user.pid);
            output.writeString(user.nick);
            // marks the last used account
            if(Account.lastUser != null && Account.lastUser.equals(user.name))
                output.writeBoolean(true);
            else
                output.writeBoolean(false);
        }

        @NonNull
        @Override
        protected User.Builder createBuilder() {
            return new User.Builder();
        }

        @Override
        protected void deserializeToBuilder(@NonNull SerializationContext context, @NonNull SerializerInput input, @NonNull User.Builder builder, int versionNumber) throws
                IOException, ClassNotFoundException {
            // uid, name and pwd are read with no fallback, unlike the fields after them.
            builder.setUid(input.readString());
            String uname = input.readString();
            builder.setName(uname);
            builder.setPwd(input.readString());
            // sdk, pid and nick are optional: if the stream holds no such field,
            // OptionalFieldException leaves each as an empty string, which keeps isSdk and
            // showName from meeting null.
            String sdk = "";
            try {
                sdk = input.readString();
            } catch (OptionalFieldException e) {
            }
            builder.setSdk(sdk);
            String pid = "";
            try {
                pid = input.readString();
            } catch (OptionalFieldException e) {
            }
            builder.setPid(pid);
            String nick = "";
            try {
                nick = input.readString();
            } catch (OptionalFieldException e) {
            }
            builder.setNick(nick);

            // A set flag restores lastUser as a side effect of loading; if several records are
            // flagged, the last one read wins.
            boolean isLastUser = false;
            try {
                isLastUser = input.readBoolean();
            } catch (OptionalFieldException e) {
            }
            if(isLastUser) {
                Account.lastUser = uname;
            }
        }
    }

    private static ByteBufferSerial serial = new ByteBufferSerial();
    /**
     * Wraps UserSerializer so the whole list goes to and from one byte array.
     */
    private static Serializer<List<User>> userSerializers = CollectionSerializers.getListSerializer(new UserSerializer());
    /**
     * Set by the static block and never null after it; getUsers hands out this live list.
     */
    private static List<User> users = null;
    /**
     * Name, not uid, of the last used account; it may name an account that is no longer in users,
     * which getLastUser handles.
     */
    private static String lastUser = null;

    public static boolean isEmpty() {
        return users.size() == 0;
    }

    public static List<User> getUsers() {
        return users;
    }

    public static User getUser(String uname) {
        for(User user : users)
            if(user.name.equals(uname))
                return user;
        return null;
    }

    /**
     * Returns copies, so callers can edit them without touching the saved list.
     */
    public static List<User> getUserTmps() {
        List<User> usertmps = new ArrayList<>();
        for(int i = 0; i < users.size(); i ++)
            usertmps.add(new User(users.get(i)));
        return usertmps;
    }

    /**
     * An empty list gives null. With no recorded last user, or a name not found, it falls back to
     * the first entry, which is the most recently added.
     */
    public static User getLastUser() {
        if(users.size() == 0)
            return null;
        else if(lastUser == null)
            return users.get(0);
        else {
            User u = getUser(lastUser);
            return u != null ? u : users.get(0);
        }
    }

    public static void setLastUser(String uname) {
        // The save is needed because lastUser is persisted only through the flag written with each
        // record.
        lastUser = uname;
        save();
    }

    /**
     * Finds the account by sdk and pid together; only nick can change, and an empty nick keeps the
     * stored one. Returns the saved account, or null without saving if none matches.
     */
    public static User updateSdk(String sdk, String pid, String nick) {
            for (User user : users) {
                if (user.sdk.equals(sdk)
                        && user.pid.equals(pid)) {
                    user.sdk = sdk;
                    user.pid = pid;
                    if (!nick.isEmpty())
                        user.nick = nick;
                    save();
                    return user;
                }
            }
            return null;
    }

    /**
     * Sets the token on every account matching both name and uid; nothing is saved, as tokens are
     * not persisted.
     */
    public static void updateToken(String uid, String name, String token) {
        for(User u : users)
            if(u.name.equals(name) && u.uid.equals(uid))
                u.token = token;
    }

    /**
     * Accounts are keyed by name: an existing name has pwd, sdk, pid and nick overwritten but
     * keeps its uid, and fires no events.
     */
    public static User add(String uid, String name, String pwd, String sdk, String pid, String nick) {
            for (User u : users)
                if (u.name.equals(name)) {
                    u.pwd = pwd;
                    u.sdk = sdk;
                    u.pid = pid;
                    u.nick = nick;
                    save();
                    return u;
                }

        // Only a new name reaches here, so each analytics event is sent once per account created;
        // AdjustUtil looks up the key in config to find its event token.
        AdjustUtil.instance().extension("adjust", "{\"act\":\"event\",\"key\":\"TraceEvent_CreateAccount\"}", null);
        FacebookUtil.instance().extension("facebook", "{\"act\":\"event\",\"key\":\"Registration Complete\"}", null);

        User u = new User.Builder().setUid(uid).setName(name).setPwd(pwd).setSdk(sdk).setPid(pid).setNick(nick).build();
        // Index 0 makes the newest account the default for getLastUser.
        users.add(0, u);
        save();
        return u;
    }

    public static void remove(String name) {
        for(User u : users) {
            if(u.name.equals(name)) {
                // Breaking right after the removal keeps the for-each loop from going on over a
                // modified list, which would throw ConcurrentModificationException.
                users.remove(u);
                break;
            }
        }
        // Saves even when no name matched.
        save();
    }

    static {
        // A missing or unreadable file gives null here, which becomes an empty list.
        byte[] data = BinCenter.instance().read(User.class);
        if (data == null)
            users = new ArrayList<>();
        else
            try {
                users = serial.fromByteArray(data, userSerializers);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        // A file that can't be read back (corrupt, or empty after a failed write) leaves no accounts.
        if (users == null)
            users = new ArrayList<>();
    }

    /**
     * Rewrites the whole list each time; a write failure is only printed, so memory and file can
     * differ afterwards.
     */
    private static void save() {
        try {
            byte[] data = serial.toByteArray(users, userSerializers);
            BinCenter.instance().save(User.class, data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
