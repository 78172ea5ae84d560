/*
 * Contract for loading and saving cookies per HttpUrl. It comes with a shared noCookies instance
 * that keeps nothing: loads always yield an empty list, and saves only check their arguments for
 * null.
 */
package com.sydeza.casttv.ui;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.HttpUrl;
import java.util.List;

public interface CookieStore {
    public static final Companion Companion = new Companion(null);

    public static final CookieStore noCookies = new Companion.NoCookies();

    List loadCookies(HttpUrl url);

    void saveCookies(HttpUrl url, List list);

    public static final class Companion {
        private Companion() {
        }

        /**
         * The DefaultConstructorMarker argument is ignored. This constructor only delegates to the
         * private one so the interface field can create the companion.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private static final class NoCookies implements CookieStore {
            public NoCookies() {
            }

            @Override // com.sydeza.casttv.ui.CookieStore
            public List loadCookies(HttpUrl url) {
                Intrinsics.checkNotNullParameter(url, "url");
                return CollectionsKt.emptyList();
            }

            @Override // com.sydeza.casttv.ui.CookieStore
            public void saveCookies(HttpUrl url, List cookies) {
                // Both arguments are checked for null, and then the cookies are discarded.
                Intrinsics.checkNotNullParameter(url, "url");
                Intrinsics.checkNotNullParameter(cookies, "cookies");
            }
        }
    }
}
