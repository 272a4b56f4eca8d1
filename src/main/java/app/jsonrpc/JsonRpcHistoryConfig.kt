/*
 * A class built from a JSON-RPC history and a serializer; neither parameter is kept as a property.
 */
package app.jsonrpc

import history.JsonRpcHistory
import serialization.JsonRpcSerializer

class JsonRpcHistoryConfig(jsonRpcHistory: JsonRpcHistory, serializer: JsonRpcSerializer)
