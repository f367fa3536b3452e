package com.ellenia.direto.utils

/** An answer of the server that the app cannot use (no error of the network, a reply of the wrong shape). */
class UnexpectedResponse(message: String = "Unexpected response from the server") : Exception(message)
