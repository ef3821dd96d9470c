/*
 * Empty event that PermissionsInterceptor posts on token-error response codes.
 */
package com.dalrotro.exam.event;

public class TokenErrorEvent {
}
