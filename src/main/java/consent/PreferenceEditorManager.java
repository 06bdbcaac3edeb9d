/*
 * Works in one of two modes, chosen by the constructor. Built from an Application, it stages
 * SharedPreferences edits: getEditor caches one editor per file, putValue and removals write to
 * those editors, and applyAll saves them. Built from a ConsentStorage, it acts as a
 * ConsentBuilder: setRequest stores the request, and build combines storage and request into a
 * ConsentInfo. Both fields are cast according to the mode, so calling one mode's methods on an
 * instance of the other mode throws ClassCastException.
 */
package consent;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class PreferenceEditorManager implements ConsentBuilder {
    private final Object context;
    /**
     * In Application mode, a map from file name to editor; in storage mode, the ConsentRequest, or
     * null until setRequest runs.
     */
    private Object values;

    public PreferenceEditorManager(Application context) {
        this.values = new HashMap();
        this.context = context;
    }

    public PreferenceEditorManager(ConsentStorage storage) {
        this.context = storage;
    }

    final SharedPreferences.Editor getEditor(String prefsName) {
        if (!((Map) this.values).containsKey(prefsName)) {
            ((Map) this.values).put(prefsName, ((Context) this.context).getSharedPreferences(prefsName, 0).edit());
        }
        return (SharedPreferences.Editor) ((Map) this.values).get(prefsName);
    }

    @Override
    public final PreferenceEditorManager setRequest(ConsentRequest request) {
        this.values = request;
        return this;
    }

    @Override
    public final ConsentInfo build() {
        ConsentRequest request = (ConsentRequest) this.values;
        if (request != null) {
            return new ConsentInfoImpl((ConsentStorage) this.context, request);
        }
        throw new IllegalStateException(String.valueOf(ConsentRequest.class.getCanonicalName()).concat(" must be set"));
    }

    /**
     * Edits staged by putValue or getEditor are not saved until this runs; apply writes each file
     * asynchronously, and the editors stay cached for later edits.
     */
    public final void applyAll() {
        for (SharedPreferences.Editor editor : (Collection<SharedPreferences.Editor>) ((Map) this.values).values()) {
            editor.apply();
        }
    }

    /**
     * Returns false and changes nothing when the key does not parse or the value is not an
     * Integer, Long, Double, Float, Boolean or String. A Double is narrowed to float, so 0.1 is
     * stored at float precision.
     */
    public final boolean putValue(Object value, String key) {
        PreferenceKey core = ConsentUtils.parseKey((Context) this.context, key);
        if (core == null) {
            return false;
        }
        SharedPreferences.Editor editor = getEditor(core.prefsName);
        if (value instanceof Integer) {
            editor.putInt(core.key, ((Integer) value).intValue());
        } else if (value instanceof Long) {
            editor.putLong(core.key, ((Long) value).longValue());
        } else if (value instanceof Double) {
            editor.putFloat(core.key, ((Double) value).floatValue());
        } else if (value instanceof Float) {
            editor.putFloat(core.key, ((Float) value).floatValue());
        } else if (value instanceof Boolean) {
            editor.putBoolean(core.key, ((Boolean) value).booleanValue());
        } else if (value instanceof String) {
            editor.putString(core.key, (String) value);
        } else {
            return false;
        }
        return true;
    }

    /**
     * A server response's key operation: "clear" removes the key, "write" stores the value under
     * it. Either is applied at once.
     */
    public final void applyKeyOperation(String operation, String key, Object value) {
        if (operation.equals("clear")) {
            PreferenceKey core = ConsentUtils.parseKey((Context) this.context, key);
            if (core != null) {
                getEditor(core.prefsName).remove(core.key);
            }
        } else {
            putValue(value, key);
        }
        applyAll();
    }
}
