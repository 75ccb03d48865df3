// Stand-in for com.google.android.gms.fitness.FitnessOptions (play-services-fitness, not served
// here): the Google Fit data types (and read/write access) an app asks the user for. As a
// GoogleSignInOptionsExtension it tells the served GoogleSignIn which OAuth scopes that means.
package com.google.android.gms.fitness;

import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class FitnessOptions implements GoogleSignInOptionsExtension {

    public static final int ACCESS_READ = 0;
    public static final int ACCESS_WRITE = 1;

    private final Set<String> mScopeUris;
    private final ArrayList<String> mDataTypeNames;

    private FitnessOptions(Builder builder) {
        mScopeUris = new LinkedHashSet<>(builder.mScopeUris);
        mDataTypeNames = new ArrayList<>(builder.mDataTypeNames);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public int getExtensionType() {
        return GoogleSignInOptionsExtension.FITNESS;
    }

    /** The requested data types and access ("name:read" / "name:write"). */
    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("data_types", new ArrayList<>(mDataTypeNames));
        return bundle;
    }

    @Override
    public List<Scope> getImpliedScopes() {
        List<Scope> scopes = new ArrayList<>();
        for (String uri : mScopeUris) {
            scopes.add(new Scope(uri));
        }
        return scopes;
    }

    public static final class Builder {

        private final Set<String> mScopeUris = new LinkedHashSet<>();
        private final Set<String> mDataTypeNames = new LinkedHashSet<>();

        private Builder() {
        }

        public Builder addDataType(DataType dataType, int accessType) {
            // Any access type other than ACCESS_WRITE counts as read in this stub; the library
            // rejects values other than ACCESS_READ and ACCESS_WRITE with an
            // IllegalArgumentException.
            boolean write = accessType == ACCESS_WRITE;
            mScopeUris.add(dataType.getScope(write));
            mDataTypeNames.add(dataType.getName() + (write ? ":write" : ":read"));
            return this;
        }

        public FitnessOptions build() {
            return new FitnessOptions(this);
        }
    }
}
