/*
 * Combines the four per-kind user repository interfaces into one type with no members of its own,
 * so one implementation serves every user kind.
 */
package com.nn.datastore.database.user

import com.nn.datastore.database.user.anonymous.AnonymousDeviceUserRepository
import com.nn.datastore.database.user.general.GeneralUserRepository
import com.nn.datastore.database.user.my2n.My2nUserRepository
import com.nn.datastore.database.user.sip.SipUserRepository

interface UserRepository : GeneralUserRepository, SipUserRepository, My2nUserRepository,
    AnonymousDeviceUserRepository
