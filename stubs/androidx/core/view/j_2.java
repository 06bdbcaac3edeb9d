/*
 * Stand-in for Google Play services' API descriptor (Play services is not rebuilt here): the API's
 * name, the builder of its clients and its key.
 */
package androidx.core.view;

import app.api.ClientCore;
import app.builder.Layout;

public final class j_2 {
    public final String name;
    public final Layout builder;
    public final ClientCore key;

    public j_2(String name, Layout builder, ClientCore key) {
        this.name = name;
        this.builder = builder;
        this.key = key;
    }
}
