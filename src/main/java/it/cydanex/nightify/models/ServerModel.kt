/*
 * Declares an open class with no members, so it adds nothing to subclasses.
 */
package it.cydanex.nightify.models

open class ServerModel {

}
