/*
 * A class implementing QueryProgram that adds no members.
 */
package androidx.room

import program.QueryProgram

class QueryInterceptorProgram : QueryProgram
