/*
 * Reports whether any widgets are configured, by mapping the repository's total widget count to
 * true when it exceeds zero.
 */
package cz.ixnenia.android.mk.transfer.uc.view

import cz.ixnenia.android.mobileKeyAndroid.repository.widget.IWidgetRepository

import io.reactivex.rxjava3.core.Single

internal class AreThereConfiguredWidgetsHandler(
    private val widgetRepository: IWidgetRepository
) : AreThereConfiguredWidgetsUseCase {

    override fun invoke(): Single<Boolean> = widgetRepository.getTotalWidgetsCount()
        .map { it > 0 }
}
