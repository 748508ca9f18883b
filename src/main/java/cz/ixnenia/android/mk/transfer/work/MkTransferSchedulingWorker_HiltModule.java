/*
 * Adds the worker's assisted factory to a map keyed by class name; the key string must match
 * MkTransferSchedulingWorker's full name exactly for lookup to find it.
 */
package cz.ixnenia.android.mk.transfer.work;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface MkTransferSchedulingWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("cz.ixnenia.android.mk.transfer.work.MkTransferSchedulingWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(MkTransferSchedulingWorker_AssistedFactory factory);
}
