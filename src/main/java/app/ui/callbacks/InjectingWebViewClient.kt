/*
 * Drives a WebView for a host fragment, with the integer kind choosing what each callback does.
 * For kinds 0 to 3 the host is cast to WebViewFragment. Page start and finish toggle its progress
 * indicator and echo the URL into its URL field. Kinds 1 to 3 run a JavaScript string in the page
 * through loadUrl with the javascript: scheme, which adds download buttons that report clicks to
 * page-side objects named newJava or Downloader. Kind 0 also reroutes store links and shows load
 * errors, while any other kind treats the host as DailyMotionPlayer and reveals its player once
 * the page finishes.
 */
package app.ui.callbacks

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import com.example.videodownloader.presentation.fragment.DailyMotionPlayer
import com.example.videodownloader.presentation.fragment.WebViewFragment

/**
 * host is cast inside each callback, so its concrete type must match kind: WebViewFragment for 0
 * to 3 and DailyMotionPlayer otherwise, or the cast throws ClassCastException. kind is fixed at
 * construction and read again on every call.
 */
class InjectingWebViewClient(
    val host: Fragment,
    val kind: Int
) : WebViewClient() {

    /**
     * Kinds 0 to 3 run identical steps: each navigation shows the progress indicator, which
     * onPageFinished hides again, or onReceivedError does for kind 0. Other kinds get only the
     * base behaviour, so the DailyMotionPlayer views change only in onPageFinished.
     */
    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        when (kind) {
            0 -> {
                super.onPageStarted(view, url, favicon)
                val fragment = host as WebViewFragment
                fragment.binding.progressIndicator.visibility = View.VISIBLE
                // onPageFinished writes its own URL over this one, so the field ends on the
                // finished page's address.
                fragment.binding.urlText.setText(url)
            }

            1 -> {
                super.onPageStarted(view, url, favicon)
                val fragment = host as WebViewFragment
                fragment.binding.progressIndicator.visibility = View.VISIBLE
                fragment.binding.urlText.setText(url)
            }

            2 -> {
                super.onPageStarted(view, url, favicon)
                val fragment = host as WebViewFragment
                fragment.binding.progressIndicator.visibility = View.VISIBLE
                fragment.binding.urlText.setText(url)
            }

            3 -> {
                super.onPageStarted(view, url, favicon)
                val fragment = host as WebViewFragment
                fragment.binding.progressIndicator.visibility = View.VISIBLE
                fragment.binding.urlText.setText(url)
            }

            else -> super.onPageStarted(view, url, favicon)
        }
    }

    /**
     * WebView calls this for every resource a page requests, so for kinds 1 to 3 the script below
     * is injected many times per page. Each script checks for an existing button before adding
     * one, which keeps the repeats from stacking buttons.
     */
    override fun onLoadResource(view: WebView, url: String) {
        when (kind) {
            0 -> super.onLoadResource(view, url)
            1 -> {
                super.onLoadResource(view, url)
                val webViewFragment = host as WebViewFragment
                val webView = webViewFragment.binding.webView
                // iconUrl is spliced into the script, inside double quotes, as the src of every
                // injected button image. A value containing a double quote would end that
                // JavaScript string early.
                val script = webViewFragment.iconUrl
                // Assigns one handler to both window.onclick and window.onscroll, so each run
                // replaces the handlers rather than adding more. The handler walks elements of
                // class img and skips any whose parent already holds #download-button. A parent
                // with data-video-url gets a 60x60 button whose click passes that URL twice, plus
                // data-video-id, to newJava.scriptData with the label Facebook and the page title.
                // Otherwise, an image whose src does not end in .png and whose class is not one of
                // three excluded names gets a button that passes its src twice and an empty id.
                val fbJS =
                    "javascript:window.onclick=function()\n {\n newJava.logs(\"onclick\");var ij=document.getElementsByClassName(\"img\");\nnewJava.logs(\"started\");if(ij.length > 0){try { for(var f=0;f<ij.length;f++)\n  {\n      var dbutton=ij[f].parentNode.querySelector(\"#download-button\") != null;     if(!dbutton)    {      if(ij[f].parentNode.attributes.getNamedItem(\"data-video-url\") !=null)      {      var data = ij[f].parentNode.attributes.getNamedItem(\"data-video-url\").value;       var json = ij[f].parentNode.attributes.getNamedItem(\"data-video-id\").value;       var isReel = ij[f].parentNode.attributes.getNamedItem(\"data-is-reels\").value;       var isReel = ij[f].parentNode.attributes.getNamedItem(\"data-is-reels\").value;       var DOM_img = document.createElement(\"img\");\n      DOM_img.height=60;\n      DOM_img.id=\"download-button\";\n      DOM_img.width=60;\n      DOM_img.name=data.toString();\n      DOM_img.longDesc=json.toString();      DOM_img.zIndex=1000;\n      DOM_img.style.position=\"absolute\";\n      DOM_img.style.marginLeft=\"20px\";\n      if(!isReel){ DOM_img.style.marginTop=\"40px\";}else{DOM_img.style.marginTop=\"150px\";} \n      DOM_img.src =\"" + script + "\";\n      DOM_img.addEventListener(\"click\",function(){       event.stopPropagation();      var title=document.title;      newJava.scriptData(this.name.toString(),this.name.toString(),\"Facebook\",title,this.longDesc.toString())      });\n      ij[f].parentNode.appendChild(DOM_img);\n       \n       }     else{      var imageUrl = ij[f].src;      if(imageUrl !=null){      if(!imageUrl.endsWith(\".png\") && ij[f].className != \"img contain ds\" &&  ij[f].className != \"img cover rounded gray-border\" && ij[f].className != \"img contain rounded gray-border\" ){       var DOM_img = document.createElement(\"img\");\n       DOM_img.height=60;\n       DOM_img.id=\"download-button\";\n      DOM_img.width=60;\n      DOM_img.name=imageUrl.toString();\n      DOM_img.longDesc=imageUrl.toString();      DOM_img.zIndex=1000;\n      if(isReel){ DOM_img.style.marginTop=\"20px\";}else{DOM_img.style.marginTop=\"100px\";} \n      DOM_img.style.position=\"absolute\";\n      DOM_img.style.marginLeft=\"20px\";\n      DOM_img.style.pointerEvents = \"initial\";      DOM_img.src =\"" + script + "\";\n      DOM_img.addEventListener(\"click\",function(){       event.stopPropagation();      var title=document.title;      newJava.scriptData(this.name.toString(),this.longDesc.toString(),\"Facebook\",title,\"\")      });\n      ij[f].parentNode.appendChild(DOM_img);\n        }}} }}}catch (error) {}}}; window.onscroll=function()\n {\n var ij=document.getElementsByClassName(\"img\");\nnewJava.logs(\"started\");if(ij.length > 0){try { for(var f=0;f<ij.length;f++)\n  {\n      var dbutton=ij[f].parentNode.querySelector(\"#download-button\") != null;     if(!dbutton)    {      if(ij[f].parentNode.attributes.getNamedItem(\"data-video-url\") !=null)      {      var data = ij[f].parentNode.attributes.getNamedItem(\"data-video-url\").value;       var json = ij[f].parentNode.attributes.getNamedItem(\"data-video-id\").value;       var isReel = ij[f].parentNode.attributes.getNamedItem(\"data-is-reels\").value;       var DOM_img = document.createElement(\"img\");\n      DOM_img.height=60;\n      DOM_img.id=\"download-button\";\n      DOM_img.width=60;\n      DOM_img.name=data.toString();\n      DOM_img.longDesc=json.toString();      DOM_img.zIndex=1000;\n      DOM_img.style.position=\"absolute\";\n      DOM_img.style.marginLeft=\"20px\";\n      if(!isReel){ DOM_img.style.marginTop=\"40px\";}else{DOM_img.style.marginTop=\"150px\";} \n      DOM_img.src =\"" + script + "\";\n      DOM_img.addEventListener(\"click\",function(){       event.stopPropagation();      var title=document.title;      newJava.scriptData(this.name.toString(),this.name.toString(),\"Facebook\",title,this.longDesc.toString())      });\n      ij[f].parentNode.appendChild(DOM_img);\n       \n       }     else{      var imageUrl = ij[f].src;      if(imageUrl !=null){      if(!imageUrl.endsWith(\".png\") && ij[f].className != \"img contain ds\" &&  ij[f].className != \"img cover rounded gray-border\" && ij[f].className != \"img contain rounded gray-border\" ){       var DOM_img = document.createElement(\"img\");\n       DOM_img.height=60;\n       DOM_img.id=\"download-button\";\n      DOM_img.width=60;\n      DOM_img.name=imageUrl.toString();\n      DOM_img.longDesc=imageUrl.toString();      DOM_img.zIndex=1000;\n      if(isReel){ DOM_img.style.marginTop=\"20px\";}else{DOM_img.style.marginTop=\"100px\";} \n      DOM_img.style.position=\"absolute\";\n      DOM_img.style.marginLeft=\"20px\";\n      DOM_img.style.pointerEvents = \"initial\";      DOM_img.src =\"" + script + "\";\n      DOM_img.addEventListener(\"click\",function(){       event.stopPropagation();      var title=document.title;      newJava.scriptData(this.name.toString(),this.longDesc.toString(),\"Facebook\",title,\"\")      });\n      ij[f].parentNode.appendChild(DOM_img);\n        }}} }}}catch (error) {}}}; "
                // loadUrl with a javascript: URL runs the string in the current page instead of
                // navigating. An error inside the loop, such as a missing data-video-id attribute,
                // is caught and ends only that pass until the next click or scroll.
                webView.loadUrl(fbJS)
            }

            2 -> {
                super.onLoadResource(view, url)
                val webViewFragment = host as WebViewFragment
                val webView = webViewFragment.binding.webView
                // Kind 2 injects the same script from onPageFinished too, so items present at load
                // and items added as resources keep arriving both receive buttons.
                val script = webViewFragment.iconUrl
                // Three separate try blocks each target one class name, so a failure in one still
                // lets the others run. The first matches a fixed four-class name, skips elements
                // holding #download-button-video and reads the first child of the element's
                // grandparent. The other two match _aagv and KL4Bh, skip elements holding
                // #download-button and read their own first child. Each click sends that child's
                // base URI and src, the label instagram and the page title to newJava.scriptData.
                val instaJs =
                    "javascript:try {var doc = document.getElementsByClassName(\"x5yr21d x10l6tqk x13vifvy xh8yej3\");\nfor (var f = 0; f < doc.length; f++) {\n    var DButton = doc[f].querySelector(\"#download-button-video\") != null;\n    if (!DButton) {\n        var Download_Img = document.createElement(\"img\");\n        var baseuri = doc[f].parentNode.parentNode.childNodes[0].baseURI.toString();\n        var videourl = doc[f].parentNode.parentNode.childNodes[0].src;\n        Download_Img.style.height=\"60px\";\n        Download_Img.style.width=\"60px\";\n        Download_Img.id=\"download-button-video\";\n        Download_Img.name=baseuri;\n        Download_Img.longDesc=videourl;\n        Download_Img.style.position=\"absolute\";\n        Download_Img.style.marginLeft=\"10px\";\n        Download_Img.style.marginBottom=\"50px\";\n        Download_Img.style.marginTop=\"50px\";\n        Download_Img.style.marginRight=\"10px\";\n        Download_Img.style.zIndex=10;\n        Download_Img.zIndex=10;\n        Download_Img.src =\"" + script + "\";\n        Download_Img.addEventListener(\"click\",function(){\n            var title=document.title;\n            newJava.scriptData(this.name.toString(),this.longDesc.toString(),\"instagram\",title,\"\");\n        });\n        doc[f].appendChild(Download_Img)\n    } else{}\n}} catch (error) {}try {var ij=document.getElementsByClassName(\"_aagv\");\n    for(var f=0;f<ij.length;f++)\n    {\n      var dbutton=ij[f].querySelector(\"#download-button\") != null;     if(!dbutton){      var DOM_img = document.createElement(\"img\");\n      var baseuri=ij[f].childNodes[0].baseURI;      var videourl=ij[f].childNodes[0].src;      DOM_img.style.height=\"60px\";\n      DOM_img.style.width=\"60px\";\n      DOM_img.style.zIndex=7;\n      DOM_img.bottom=10;\n      DOM_img.name=baseuri.toString();\n      DOM_img.longDesc=videourl.toString();\n      DOM_img.id=\"download-button\";\n      DOM_img.style.position=\"relative\";\n      DOM_img.style.marginLeft=\"10px\";\n      DOM_img.style.marginTop=\"10px\";\n      DOM_img.src =\"" + script + "\";\n      DOM_img.addEventListener(\"click\",function(){       var title=document.title;      newJava.scriptData(this.name.toString(),this.longDesc.toString(),\"instagram\",title,\"\")});\n      ij[f].appendChild(DOM_img);\n       \n    }}} catch (error) {}try {var ij=document.getElementsByClassName(\"KL4Bh\");\n    for(var f=0;f<ij.length;f++)\n    {\n      var dbutton=ij[f].querySelector(\"#download-button\") != null;     if(!dbutton){      var DOM_img = document.createElement(\"img\");\n      var baseuri=ij[f].childNodes[0].baseURI;      var videourl=ij[f].childNodes[0].src;      DOM_img.style.height=\"60px\";\n      DOM_img.style.width=\"60px\";\n      DOM_img.style.zIndex=7;\n      DOM_img.bottom=10;\n      DOM_img.name=baseuri.toString();\n      DOM_img.longDesc=videourl.toString();\n      DOM_img.id=\"download-button\";\n      DOM_img.style.position=\"relative\";\n      DOM_img.style.marginLeft=\"10px\";\n      DOM_img.style.marginTop=\"10px\";\n      DOM_img.src =\"" + script + "\";\n      DOM_img.addEventListener(\"click\",function(){       var title=document.title;      newJava.scriptData(this.name.toString(),this.longDesc.toString(),\"instagram\",title,\"\")});\n      ij[f].appendChild(DOM_img);\n       \n    }}} catch (error) {}"

                // Buttons are appended inside the matched element itself, which is why the
                // existence checks query that element and not its parent, unlike the kind 1
                // script.
                webView.loadUrl(instaJs)

            }

            3 -> {
                super.onLoadResource(view, url)
                val fragment = host as WebViewFragment
                val webView = fragment.binding.webView

                // An immediately invoked function that hides the last control in the
                // .jw-reset.jw-button-container bar and prepends a style block to head for the
                // .dnBtn class and its ripple animation. It then prepends a styled button to the
                // element with id imdbnext-vp-jw-single, unless that element's first child is
                // already a BUTTON. The click reads the src of the first video element at click
                // time and passes it to Downloader.processVideo. When the bar, the video or the
                // target element is missing, the null lookup throws and the rest of the function
                // does not run.
                var jsCode =
                    "javascript:(function prepareVideo() {     let full = document.querySelector(\".jw-reset.jw-button-container\");    full.lastChild.style.visibility = 'hidden';    let svg = '<svg xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 24 24\"><path d=\"M11.292,16.706a1,1,0,0,0,1.416,0l3-3a1,1,0,0,0-1.414-1.414L13,13.586V4a1,1,0,0,0-2,0v9.586L9.707,12.293a1,1,0,0,0-1.414,1.414Z\" style=\"fill:#FFFFFF\"/><path d=\"M17,19H7a1,1,0,0,0,0,2H17a1,1,0,0,0,0-2Z\" style=\"fill:#FFFFFF\"/></g></svg>';    let video = document.querySelector(\"video\");    video.autoplay;    let style = document.createElement('style');    let head = document.querySelector('head');    head.prepend(style);    let styles = '.dnBtn {color:white;font-size:18px;display: block;width: 40px;height: 40px;margin: 20px 20px;animation: ripple 0.6s linear infinite;background-color:rgb(255,170,32);border:none;border-radius: 50px;}  @keyframes ripple {0% {box-shadow: 0 0 0 0 rgba(255,170,32, 0.3),0 0 0 4px rgba(255,170,32, 0.3),0 0 0 8px rgba(255,170,32, 0.3);}100% {box-shadow: 0 0 0 4px rgba(255,170,32, 0.3),0 0 0 8px rgba(255,170,32, 0.3),0 0 0 12px rgba(255,170,32, 0);}}';    style.append(styles);    let div = document.getElementById(\"imdbnext-vp-jw-single\");           let button = document.createElement(\"button\");       button.innerHTML = svg;       button.classList.add('dnBtn');       button.style.width = \"42px\";       button.style.height = \"42px\";       button.style.borderRadius = \"100px\";       button.style.border = \"none\";       button.style.zIndex= \"15\";       button.style.color = \"white\";       button.style.textAlign = \"center\";       button.style.position = \"relative\";       button.style.float = \"right\";       button.style.textDecoration = \"none\";       button.style.fontSize = \"16px\";       button.style.margin = \"10px\";       button.style.padding = \"5px\";    if(div.firstChild.tagName != \"BUTTON\"){        div.prepend(button);    }    button.addEventListener('click', function() {           Downloader.processVideo(video.getAttribute('src'));     })})()"


                webView.loadUrl(jsCode)
            }

            else -> super.onLoadResource(view, url)
        }
    }

    /**
     * This is the legacy string overload. Kinds 0 and 1 start a fresh load of the URL in the same
     * WebView and return true, so the original navigation is dropped. Other kinds return the base
     * result, which lets the WebView continue the navigation itself.
     */
    @Suppress("DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        when (kind) {
            0 -> {
                view.loadUrl(url)
                return true
            }

            1 -> {
                view.loadUrl(url)
                return true
            }

            else -> return super.shouldOverrideUrlLoading(view, url)
        }
    }

    /**
     * Where the platform calls this overload, kind 1 still reaches the string overload above,
     * because the base implementation forwards the request's URL string to it. Kind 0 decides
     * every URL here.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        when (kind) {
            0 -> {
                val fragment = host as WebViewFragment
                // Kotlin's toString on a null receiver gives the text null, so a null request
                // still yields a string for the checks below.
                val url = request?.url.toString()
                Log.d("WebView", "Loading URL: $url")
                // A URL containing apps.apple.com is not loaded. Instead, a fixed play.google.com
                // listing is opened with an ACTION_VIEW intent from the fragment's context, and
                // this step is skipped when that context is null.
                if (url.contains("apps.apple.com")) {
                    fragment.context?.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            "https://play.google.com/store/apps/details?id=com.zhiliaoapp.musically".toUri()
                        )
                    )
                } else if (url.startsWith("market://")) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, url.toUri())
                        fragment.activity?.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        fragment.context?.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                "https://play.google.com/store/apps/details?id=com.zhiliaoapp.musically".toUri()
                            )
                        )
                    }
                } else {
                    // Any other URL is loaded in the WebView itself
                    view?.loadUrl(url)
                }
                // Returning true in all three branches drops the original navigation, so only the
                // action chosen above takes effect.
                return true
            }

            else -> return super.shouldOverrideUrlLoading(view, request)
        }
    }

    /**
     * This overload is called for failed subresources such as images and iframes as well as the
     * main page. For kind 0, any failing resource therefore hides the progress bar and overwrites
     * the URL field.
     */
    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        when (kind) {
            0 -> {
                super.onReceivedError(view, request, error)
                val fragment = host as WebViewFragment
                fragment.binding.progressIndicator.visibility = View.GONE
                val description = error?.description
                val code = error?.errorCode
                Log.e("WebViewError", "Error: $description, Code: $code")
                // A null error or description makes the field read Error: null. The same values
                // are logged under the WebViewError tag.
                fragment.binding.urlText.setText("Error: ${error?.description}")
            }

            else -> super.onReceivedError(view, request, error)
        }
    }

    /**
     * Kinds 0 to 3 hide the progress indicator that onPageStarted showed, and kinds 2 and 3 inject
     * their scripts once more against the finished document.
     */
    override fun onPageFinished(view: WebView, url: String) {
        when (kind) {
            0 -> {
                super.onPageFinished(view, url)
                val fragment = host as WebViewFragment
                fragment.binding.progressIndicator.visibility = View.GONE
                fragment.binding.urlText.setText(url)
            }

            1 -> {
                super.onPageFinished(view, url)
                val fragment = host as WebViewFragment
                // The analytics event is posted only when the fragment has an activity; a null
                // activity skips it.
                fragment.activity?.let { fragment.postAnalytics(it, "fb_watch_site_displayed") }
                fragment.binding.progressIndicator.visibility = View.GONE
                fragment.binding.urlText.setText(url)
            }

            2 -> {
                super.onPageFinished(view, url)
                val webViewFragment = host as WebViewFragment
                webViewFragment.binding.progressIndicator.visibility = View.GONE
                webViewFragment.binding.urlText.setText(url)
                // Earlier onLoadResource runs may happen before the page's elements exist. This
                // run covers the finished document, and the existence checks stop it from
                // duplicating buttons added earlier.
                val webView = webViewFragment.binding.webView
                val script = webViewFragment.iconUrl
                val instaJs =
                    "javascript:try {var doc = document.getElementsByClassName(\"x5yr21d x10l6tqk x13vifvy xh8yej3\");\nfor (var f = 0; f < doc.length; f++) {\n    var DButton = doc[f].querySelector(\"#download-button-video\") != null;\n    if (!DButton) {\n        var Download_Img = document.createElement(\"img\");\n        var baseuri = doc[f].parentNode.parentNode.childNodes[0].baseURI.toString();\n        var videourl = doc[f].parentNode.parentNode.childNodes[0].src;\n        Download_Img.style.height=\"60px\";\n        Download_Img.style.width=\"60px\";\n        Download_Img.id=\"download-button-video\";\n        Download_Img.name=baseuri;\n        Download_Img.longDesc=videourl;\n        Download_Img.style.position=\"absolute\";\n        Download_Img.style.marginLeft=\"10px\";\n        Download_Img.style.marginBottom=\"50px\";\n        Download_Img.style.marginTop=\"50px\";\n        Download_Img.style.marginRight=\"10px\";\n        Download_Img.style.zIndex=10;\n        Download_Img.zIndex=10;\n        Download_Img.src =\"" + script + "\";\n        Download_Img.addEventListener(\"click\",function(){\n            var title=document.title;\n            newJava.scriptData(this.name.toString(),this.longDesc.toString(),\"instagram\",title,\"\");\n        });\n        doc[f].appendChild(Download_Img)\n    } else{}\n}} catch (error) {}try {var ij=document.getElementsByClassName(\"_aagv\");\n    for(var f=0;f<ij.length;f++)\n    {\n      var dbutton=ij[f].querySelector(\"#download-button\") != null;     if(!dbutton){      var DOM_img = document.createElement(\"img\");\n      var baseuri=ij[f].childNodes[0].baseURI;      var videourl=ij[f].childNodes[0].src;      DOM_img.style.height=\"60px\";\n      DOM_img.style.width=\"60px\";\n      DOM_img.style.zIndex=7;\n      DOM_img.bottom=10;\n      DOM_img.name=baseuri.toString();\n      DOM_img.longDesc=videourl.toString();\n      DOM_img.id=\"download-button\";\n      DOM_img.style.position=\"relative\";\n      DOM_img.style.marginLeft=\"10px\";\n      DOM_img.style.marginTop=\"10px\";\n      DOM_img.src =\"" + script + "\";\n      DOM_img.addEventListener(\"click\",function(){       var title=document.title;      newJava.scriptData(this.name.toString(),this.longDesc.toString(),\"instagram\",title,\"\")});\n      ij[f].appendChild(DOM_img);\n       \n    }}} catch (error) {}try {var ij=document.getElementsByClassName(\"KL4Bh\");\n    for(var f=0;f<ij.length;f++)\n    {\n      var dbutton=ij[f].querySelector(\"#download-button\") != null;     if(!dbutton){      var DOM_img = document.createElement(\"img\");\n      var baseuri=ij[f].childNodes[0].baseURI;      var videourl=ij[f].childNodes[0].src;      DOM_img.style.height=\"60px\";\n      DOM_img.style.width=\"60px\";\n      DOM_img.style.zIndex=7;\n      DOM_img.bottom=10;\n      DOM_img.name=baseuri.toString();\n      DOM_img.longDesc=videourl.toString();\n      DOM_img.id=\"download-button\";\n      DOM_img.style.position=\"relative\";\n      DOM_img.style.marginLeft=\"10px\";\n      DOM_img.style.marginTop=\"10px\";\n      DOM_img.src =\"" + script + "\";\n      DOM_img.addEventListener(\"click\",function(){       var title=document.title;      newJava.scriptData(this.name.toString(),this.longDesc.toString(),\"instagram\",title,\"\")});\n      ij[f].appendChild(DOM_img);\n       \n    }}} catch (error) {}";

                webView.loadUrl(instaJs)

            }

            // Kind 3 repeats its player script here. The first-child check on the target element
            // keeps this run from prepending a second button.
            3 -> {
                super.onPageFinished(view, url)
                val fragment = host as WebViewFragment
                fragment.binding.progressIndicator.visibility = View.GONE
                fragment.binding.urlText.setText(url)
                val webView = fragment.binding.webView


                var jsCode =
                    "javascript:(function prepareVideo() {     let full = document.querySelector(\".jw-reset.jw-button-container\");    full.lastChild.style.visibility = 'hidden';    let svg = '<svg xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 24 24\"><path d=\"M11.292,16.706a1,1,0,0,0,1.416,0l3-3a1,1,0,0,0-1.414-1.414L13,13.586V4a1,1,0,0,0-2,0v9.586L9.707,12.293a1,1,0,0,0-1.414,1.414Z\" style=\"fill:#FFFFFF\"/><path d=\"M17,19H7a1,1,0,0,0,0,2H17a1,1,0,0,0,0-2Z\" style=\"fill:#FFFFFF\"/></g></svg>';    let video = document.querySelector(\"video\");    video.autoplay;    let style = document.createElement('style');    let head = document.querySelector('head');    head.prepend(style);    let styles = '.dnBtn {color:white;font-size:18px;display: block;width: 40px;height: 40px;margin: 20px 20px;animation: ripple 0.6s linear infinite;background-color:rgb(255,170,32);border:none;border-radius: 50px;}  @keyframes ripple {0% {box-shadow: 0 0 0 0 rgba(255,170,32, 0.3),0 0 0 4px rgba(255,170,32, 0.3),0 0 0 8px rgba(255,170,32, 0.3);}100% {box-shadow: 0 0 0 4px rgba(255,170,32, 0.3),0 0 0 8px rgba(255,170,32, 0.3),0 0 0 12px rgba(255,170,32, 0);}}';    style.append(styles);    let div = document.getElementById(\"imdbnext-vp-jw-single\");           let button = document.createElement(\"button\");       button.innerHTML = svg;       button.classList.add('dnBtn');       button.style.width = \"42px\";       button.style.height = \"42px\";       button.style.borderRadius = \"100px\";       button.style.border = \"none\";       button.style.zIndex= \"15\";       button.style.color = \"white\";       button.style.textAlign = \"center\";       button.style.position = \"relative\";       button.style.float = \"right\";       button.style.textDecoration = \"none\";       button.style.fontSize = \"16px\";       button.style.margin = \"10px\";       button.style.padding = \"5px\";    if(div.firstChild.tagName != \"BUTTON\"){        div.prepend(button);    }    button.addEventListener('click', function() {           Downloader.processVideo(video.getAttribute('src'));     })})()"
                webView.loadUrl(jsCode)

            }

            else -> {

                // Every kind other than 0 to 3 lands here, so the host must be a
                // DailyMotionPlayer.
                super.onPageFinished(view, url)
                val fragment = host as DailyMotionPlayer

                // The WebView and ripple background become visible, and the progress bar is
                // hidden, only after the page has finished.
                fragment.binding.apply {
                    webView.visibility = View.VISIBLE
                    progressBar.visibility = View.GONE
                    rippleBackground.visibility = View.VISIBLE
                }

                // evaluateJavascript runs in the top page and posts a JSON unmute command to the
                // first iframe's window. The target origin is *, so delivery does not depend on
                // the iframe's origin, and the null callback discards the result. With no iframe
                // on the page, querySelector returns null and the script throws inside the page
                // without affecting this method.
                fragment.binding.webView.evaluateJavascript(
                    "document.querySelector('iframe').contentWindow.postMessage('{\"command\":\"unmute\"}', '*');",
                    null
                )
            }
        }
    }
}
