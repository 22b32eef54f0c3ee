// Stand-in for Firebase Dynamic Links: link builder.
package com.google.firebase.dynamiclinks;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class DynamicLink {

    private DynamicLink() {
    }

    public static final class Builder {
        private Uri longLink;
        private String domainUriPrefix;
        private AndroidParameters androidParameters;

        Builder() {
        }

        public Builder setLongLink(Uri longLink) {
            this.longLink = longLink;
            return this;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters androidParameters) {
            this.androidParameters = androidParameters;
            return this;
        }

        /** Fails without a domain prefix or long link; otherwise "<prefix>?link=<long link>[&amv=<min version>]". */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            if (TextUtils.isEmpty(domainUriPrefix) || longLink == null) {
                return Tasks.forException(new IllegalArgumentException("Missing domain prefix or long link"));
            }
            // Builds the link locally and returns an already completed Task, whereas the public
            // builder asks the Firebase service and its Task completes later with a server-issued
            // short link.
            Uri.Builder builder = Uri.parse(domainUriPrefix).buildUpon().appendQueryParameter("link", longLink.toString());
            if (androidParameters != null && androidParameters.minimumVersion > 0) {
                builder.appendQueryParameter("amv", String.valueOf(androidParameters.minimumVersion));
            }
            Uri shortLink = builder.build();
            return Tasks.forResult(() -> shortLink);
        }
    }

    public static final class AndroidParameters {
        final int minimumVersion;

        AndroidParameters(int minimumVersion) {
            this.minimumVersion = minimumVersion;
        }

        public static final class Builder {
            private int minimumVersion;

            public Builder() {
            }

            public Builder setMinimumVersion(int minimumVersion) {
                this.minimumVersion = minimumVersion;
                return this;
            }

            public AndroidParameters build() {
                return new AndroidParameters(minimumVersion);
            }
        }
    }
}
