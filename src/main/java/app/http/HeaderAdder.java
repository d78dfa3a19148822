package app.http;

import java.util.function.BiConsumer;

import java.util.Objects;

import xd.a0_2;
import xd.u_2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Each map entry becomes a multipart part named by the key, with the value as its body and no file
 * name, not an HTTP header.
 */
public final class HeaderAdder implements BiConsumer {

    public final u_2.a_2 builder;

    @Override
    public final void accept(Object key, Object item) {
        u_2.a_2 bodyBuilder = builder;
        String name = (String) key;
        String value = (String) item;

        Objects.requireNonNull(bodyBuilder);
        // Name and value are checked before a part is built from them.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(value, "value");

        u_2.c_2 part = u_2.c_2.c.a(name, null, a0_2.Companion.a(value, null));
        bodyBuilder.c.add(part);
    }

    public HeaderAdder(u_2.a_2 builder) {
        this.builder = builder;
    }
}
