/*
 * Declares an empty package-private class with no members.
 */
package directions;

class RouterStub {

}
