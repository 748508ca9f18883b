/*
 * Builds My2nBaseComponent instances through a static builder or create(). The builder's module
 * setter only null-checks its argument and returns the same builder without keeping the module, so
 * build() yields the same kind of component whether or not a module was passed.
 */
package cz.ixnenia.android.my2nbase.di;

import cz.ixnenia.android.my2nbase.api.ApiLogger;

import dagger.internal.Preconditions;

public final class DaggerMy2nBaseComponent {
  private DaggerMy2nBaseComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static My2nBaseComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private Builder() {
    }

    @Deprecated
    public Builder my2nBaseModule(My2nBaseModule my2nBaseModule) {
      // A null module throws here, even though a non-null one is not stored anywhere.
      Preconditions.checkNotNull(my2nBaseModule);
      return this;
    }

    public My2nBaseComponent build() {
      return new My2nBaseComponentImpl();
    }
  }

  private static final class My2nBaseComponentImpl implements My2nBaseComponent {
    private final My2nBaseComponentImpl my2nBaseComponentImpl = this;

    private My2nBaseComponentImpl() {
    }

    @Override
    public void inject(ApiLogger apiLogger) {
    }
  }
}
