package cz.ixnenia.android.my2nbase.credentials

/**
 * Login credentials.
 */
interface LoginCredentials : Credentials
