/*
 * Writes the challenge store as one serialized map to a private app file and reads it back; I/O
 * and class errors are printed and swallowed.
 */
package com.norvarex.infinity.challenge;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the challenges' best results and stars in the app's private storage.
 */
public class ChallengeStoreSerializer {

	private static final String FILE_NAME = "challenges.store";

	public static void saveObject(Map<Integer, ChallengeStoreObject> store, Context context) {
		try (OutputStream file = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
				ObjectOutputStream out = new ObjectOutputStream(file)) {
			// Copied into a HashMap, so what is written is serializable whatever Map the caller
			// passed.
			out.writeObject(new HashMap<Integer, ChallengeStoreObject>(store));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	public static Map<Integer, ChallengeStoreObject> readObject(Context context) throws FileNotFoundException {
		// The file is opened before the try, so a missing file throws FileNotFoundException to the
		// caller, while later read failures return null.
		InputStream file = context.openFileInput(FILE_NAME);
		try (file; ObjectInputStream in = new ObjectInputStream(file)) {
			return (Map<Integer, ChallengeStoreObject>) in.readObject();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
}
