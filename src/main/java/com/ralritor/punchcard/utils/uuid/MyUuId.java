/*
 * Supplies a stable device identifier kept in two places: the activity's private preferences and a
 * one-line file at the external storage root. get_uuid asks check_uuid for the stored encrypted
 * value, decrypts it, and strips the leading key prefix. check_uuid looks in preferences first,
 * then in the current file, then under an older file name. It generates a new random UUID only
 * when all three are empty, and writes it back so later calls find it. The uuid and uuidFilename
 * fields are scratch state that each lookup overwrites.
 */
package com.ralritor.punchcard.utils.uuid;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Writer;
import java.util.UUID;

public class MyUuId {

    private SharedPreferences mPrefs;
    private Activity mActivity;
    private static final String mUuidFileName = ".uuid";

    private static final String oldUuidFileName = "test.uuid";

    private File mParentDirectory;
    private EncryptDecrypt mEncryptor = new EncryptDecrypt();
    private String uuid;
    private String uuidFilename;
    /**
     * Placed in front of the UUID before encryption; when reading back, only its length is used.
     */
    private String secret_key = "YOUR_SECRET_KEY__"; // length 17

    public MyUuId(Activity activity) {
        mActivity = activity;
        mPrefs = mActivity.getPreferences(Activity.MODE_PRIVATE);
        init();
    }

    private void init() {
        mParentDirectory = new File(Environment.getExternalStorageDirectory().toString());
    }

    public String get_uuid() {
        String encrypted = check_uuid();
        String decrypted = mEncryptor.decrypt(encrypted);
        // For a value made by generate_uuid, the decrypted text is 17 key characters plus a
        // 36-character UUID, so dropping the first 17 leaves exactly the UUID string.
        return decrypted.substring(secret_key.length(), decrypted.length());
    }

    private String check_uuid() {
        uuid = mPrefs.getString("gmovies.uuid", null);
        // The preference copy wins; if the file is gone, it is rewritten from the preference value
        // so both copies match.
        if (uuid != null) {
            if (check_uuid_file() == null)
                create_uuid_file(uuid);
            return uuid;
        } else {
            uuid = check_uuid_file();
            if (uuid != null) {
                save_to_shared_preference(uuid);
                return uuid;
            }


            // A value found under the old file name is copied into preferences only; the next call
            // then finds the preference and writes the current file.
            uuid = check_old_uuid_file();
            if (uuid != null) {
                save_to_shared_preference(uuid);
                return uuid;
            }

            // Reached only when no copy exists anywhere; the new value is stored in both places
            // before it is returned.
            uuid = generate_uuid();
            if (uuid != null)
                return uuid;
        }
        return null;
    }

    private void save_to_shared_preference(String uuid) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString("gmovies.uuid", new String(uuid));
        // commit writes synchronously, so the value is saved before check_uuid returns.
        editor.commit();
    }

    private String generate_uuid() {
        try {
            java.util.UUID uuid = java.util.UUID.randomUUID();
            String struuid = uuid.toString();
            // Encrypts the key followed by the UUID, so 17 key characters plus 36 UUID characters
            // make a 53-character plaintext.
            String encrypted = mEncryptor.encrypt(secret_key + struuid);
            create_uuid_file(encrypted);

            save_to_shared_preference(encrypted);

            return encrypted;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void create_uuid_file(String encrypted) {
        Writer output = null;
        try {
            if (!mParentDirectory.exists()) {
                System.err.println("It seems like parent directory does not exist...");
                // A failed mkdirs is only logged; the write below is still tried, and any
                // exception from it is printed.
                if (!mParentDirectory.mkdirs())
                    System.err.println("And we cannot create it...");
            }

            uuidFilename = mParentDirectory.getPath() + "/" + mUuidFileName;
            File file = new File(uuidFilename);

            // FileWriter replaces any existing file content rather than appending to it.
            output = new BufferedWriter(new FileWriter(file));
            output.write(encrypted);
            output.flush();
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private String check_uuid_file() {
        return check_file(mUuidFileName);
    }

    private String check_old_uuid_file() {
        return check_file(oldUuidFileName);
    }

    /**
     * Returns only the first line of the named file, or null when the file is missing or reading
     * fails; also overwrites uuidFilename.
     */
    private String check_file(String fileName) {
        try {
            uuidFilename = mParentDirectory.getPath() + "/" + fileName;
            File exists = new File(uuidFilename);
            if (exists.exists()) {
                String line;
                BufferedReader reader = new BufferedReader(new FileReader(uuidFilename));
                line = reader.readLine();
                reader.close();
                return line;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
