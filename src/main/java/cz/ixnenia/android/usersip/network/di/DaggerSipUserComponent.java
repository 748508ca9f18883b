package cz.ixnenia.android.usersip.network.di;

import cz.ixnenia.android.my2nbase.di.My2nBaseModule;
import cz.ixnenia.android.usersip.network.SipManager;

import dagger.internal.Preconditions;

public final class DaggerSipUserComponent {
  private DaggerSipUserComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static SipUserComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private Builder() {
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder sipUserModule(SipUserModule sipUserModule) {
      // The module is only null-checked and then dropped, so passing one has no effect on the
      // built component.
      Preconditions.checkNotNull(sipUserModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder my2nBaseModule(My2nBaseModule my2nBaseModule) {
      Preconditions.checkNotNull(my2nBaseModule);
      return this;
    }

    /**
     * Each call returns a new, independent component. create() behaves the same as
     * builder().build().
     */
    public SipUserComponent build() {
      return new SipUserComponentImpl();
    }
  }

  private static final class SipUserComponentImpl implements SipUserComponent {
    private final SipUserComponentImpl sipUserComponentImpl = this;

    private SipUserComponentImpl() {


    }

    /**
     * Injecting into a SipManager leaves it unchanged, because this component sets none of its
     * fields.
     */
    @Override
    public void inject(SipManager sipManager) {
    }
  }
}
