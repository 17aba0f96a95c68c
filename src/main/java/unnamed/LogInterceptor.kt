/*
 * Times each HTTP call and writes the request line, any POST parameters, the response body and the
 * elapsed milliseconds to LogUtils under one tag. The response body is read fully into a string
 * before logging. The returned response carries a new body built from that string with the
 * original content type, so code further up the chain can still read it. POST bodies are shown in
 * one of three ways: form fields as name:value pairs, multipart parts keyed by the quoted name in
 * Content-Disposition, and any other body through bodyToString as UTF-8 text.
 */
package unnamed

import java.io.IOException
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer

class LogInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // t1 and t2 bracket only chain.proceed, so the logged time covers the rest of the chain
        // and the network, not the body read that follows.
        val t1 = System.currentTimeMillis()
        val response = chain.proceed(chain.request())
        val t2 = System.currentTimeMillis()
        // The whole body is loaded into memory here, and the `!!` throws a NullPointerException if
        // the response has no body.
        val resData = response.body!!.string()
        val contentType = response.body!!.contentType()
        LogUtils.log("tmm_net_log", "\n")
        LogUtils.log("tmm_net_log", "----------Start----------------")
        LogUtils.log("tmm_net_log", "| $request")
        // Only POST requests get their body logged; other methods show just the request line and
        // the response.
        if ("POST" == request.method) {
            val sb = StringBuilder()
            val requestBody = request.body
            if (requestBody is FormBody) {
                var i = 0
                val size = requestBody.size
                if (size > 0) {
                    while (i < size) {
                        // Example: fields a=1 and b=2 build "a:1,b:2,", and after the trailing
                        // comma is removed the log shows "{a:1,b:2}".
                        sb.append(requestBody.name(i)).append(":").append(requestBody.value(i))
                            .append(",")
                        i++
                    }
                }
                // Drop the trailing separator
                if (sb.isNotEmpty()) {
                    sb.delete(sb.length - 1, sb.length)
                }
                LogUtils.log("tmm_net_log", "| RequestParams:{$sb}")
            } else if (requestBody is MultipartBody) {
                try {
                    val parts = requestBody.parts
                    for (part in parts) {
                        val head = part.headers
                        val disposition = head!!["Content-Disposition"]
                        val body = Buffer()
                        // Each part's body is copied into a Buffer, so its size is known for file
                        // parts and its text can be read for plain fields.
                        part.body.writeTo(body)
                        if (disposition != null && disposition.contains("\"")) {
                            // The field name is the text between the first and second quote
                            val start = disposition.indexOf("\"") + 1
                            val key = disposition.substring(
                                start,
                                disposition.indexOf("\"", start)
                            )
                            val value = if (disposition.contains("filename")) {
                                "[file ${body.size} bytes]"
                            } else {
                                body.readUtf8()
                            }
                            sb.append(key).append(":").append(value).append(",")
                        }
                    }
                    if (sb.isNotEmpty()) {
                        sb.delete(sb.length - 1, sb.length)
                    }
                    LogUtils.logLong("tmm_net_log", "| RequestParams:{$sb}")

                } catch (e: IOException) {
                    // An IOException while copying any part drops the whole multipart log line,
                    // but the request and response still go through.
                    e.printStackTrace()
                }

            } else {
                try {
                    LogUtils.logLong("tmm_net_log", "| RequestParams:${bodyToString(request)}")
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
        LogUtils.logLong("tmm_net_log", "| Response: $resData")
        LogUtils.log("tmm_net_log", "----------End:${(t2 - t1)}ms----------")
        val newBuilder = response.newBuilder()
        // The original body was consumed above, so a fresh one is attached
        return newBuilder.body(resData.toResponseBody(contentType)).build()
    }

    companion object {

        private fun bodyToString(request: Request): String {
            return try {
                // The body is written into a Buffer and decoded as UTF-8; an IOException gives the
                // text "error" instead of propagating.
                val copy = request.newBuilder().build()
                val buffer = Buffer()
                copy.body!!.writeTo(buffer)
                buffer.readUtf8()
            } catch (e: IOException) {
                "error"
            }

        }
    }
}
