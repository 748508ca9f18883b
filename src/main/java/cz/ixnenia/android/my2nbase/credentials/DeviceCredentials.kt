package cz.ixnenia.android.my2nbase.credentials

/**
 * Device credentials.
 */
interface DeviceCredentials : Credentials
