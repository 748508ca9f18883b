/*
 * Builds My2nUserComponent instances via builder() or create(). The three deprecated module
 * setters, for the user, base and data store modules, each only null-check their argument and
 * return the builder. As a result, build() produces the same component no matter which modules
 * were passed.
 */
package cz.ixnenia.android.usermy2n.di;

import com.nn.datastore.database.di.DataStoreModule;

import cz.ixnenia.android.my2nbase.di.My2nBaseModule;
import cz.ixnenia.android.usermy2n.My2nManager;

import dagger.internal.Preconditions;

public final class DaggerMy2nUserComponent {
  private DaggerMy2nUserComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static My2nUserComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private Builder() {
    }

    @Deprecated
    public Builder my2nUserModule(My2nUserModule my2nUserModule) {
      // As with the other two setters, a null module throws NullPointerException here, and a
      // non-null one is discarded.
      Preconditions.checkNotNull(my2nUserModule);
      return this;
    }

    @Deprecated
    public Builder my2nBaseModule(My2nBaseModule my2nBaseModule) {
      Preconditions.checkNotNull(my2nBaseModule);
      return this;
    }

    @Deprecated
    public Builder dataStoreModule(DataStoreModule dataStoreModule) {
      Preconditions.checkNotNull(dataStoreModule);
      return this;
    }

    /**
     * Each call returns a new component instance.
     */
    public My2nUserComponent build() {
      return new My2nUserComponentImpl();
    }
  }

  private static final class My2nUserComponentImpl implements My2nUserComponent {
    private final My2nUserComponentImpl my2nUserComponentImpl = this;

    private My2nUserComponentImpl() {
    }

    @Override
    public void inject(My2nManager my2nManager) {
    }
  }
}
