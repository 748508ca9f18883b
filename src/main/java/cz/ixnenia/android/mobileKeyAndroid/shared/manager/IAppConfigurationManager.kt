package cz.ixnenia.android.mobileKeyAndroid.shared.manager

/**
 * Interface for retrieving overall [OperationMode] manager configuration.
 */
interface IAppConfigurationManager {

    /**
     * @return string representation of [OperationMode] configuration
     */
    fun getConfiguration(): String
}
