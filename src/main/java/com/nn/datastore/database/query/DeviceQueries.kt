/*
 * Holds a SQL query that finds one device id for the current user, meaning a user who has a
 * non-null notification subscription id in any of three user tables.
 */
package com.nn.datastore.database.query

/**
 * Both conditions compare with = against a subquery, so each is matched to a single value from its
 * UNION. The device can be the stored selected device or, for a SIP or anonymous user, any device
 * of that same user, since those branches join back on s.userId. LIMIT 1 keeps at most one row,
 * and the query returns no rows when no user has a subscription.
 */
const val CURRENT_USER_SIP_DEVICE_ID_QUERY = """
            SELECT      s.deviceId
            FROM        sip_device_entity s
            WHERE       s.userId =
                   (
                          SELECT m2nu.userId
                          FROM   my2n_user_entity m2nu
                          WHERE  m2nu.userNotificationSubscriptionId IS NOT NULL
                          UNION
                          SELECT su.userId
                          FROM   sip_user_entity su
                          WHERE  su.deviceNotificationSubscriptionId IS NOT NULL 
                          UNION
                          SELECT adu.userId
                          FROM   anonymous_device_user_entity adu
                          WHERE adu.deviceNotificationSubscriptionId IS NOT NULL 
                    ) AND s.deviceId =
                    (
                        SELECT sd.selectedDeviceId
                        FROM selected_device_entity sd
                        UNION
                        SELECT sInner.deviceId
                        FROM sip_user_entity sipu
                        INNER JOIN sip_device_entity sInner
                        ON sInner.userId = sipu.userId AND sipu.userId = s.userId
                        UNION
                        SELECT sInner2.deviceId
                        FROM anonymous_device_user_entity adu
                        INNER JOIN sip_device_entity sInner2
                        on sInner2.userId = adu.userId AND adu.userId = s.userId
                    )
            LIMIT       1
"""
