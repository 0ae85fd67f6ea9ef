/*
 * An exception type that carries only a message.
 */
package it.cydanex.nightify.networking.tasks

class RefreshRequiredException(message: String) : Exception(message)
