/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.application.zomato.bake.prototype.dependency;

class DaggerBakeComponent$1 {
}
