/* Stand-in for kotlin-reflect's renamed empty member scope (app.scope.EmptyScope), used as an object. */
package app.scope

object EmptyScope : Scope
