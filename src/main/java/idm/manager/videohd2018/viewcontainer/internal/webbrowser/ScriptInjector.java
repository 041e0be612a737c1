package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

/**
 * The page script loaded after each page finishes: it collects the page's video and audio sources
 * (the elements' own src and their source children), made absolute, and reports them to the
 * AppJsInterface bridge (MyJsInterface): one url through videoReady/audioReady, several as a JSON
 * array through videosReady/audiosReady. Only http(s) urls are reported (blob: and data: sources
 * cannot be downloaded). The script has no '%', since a javascript: url may be percent-decoded.
 */
final class ScriptInjector {

    private ScriptInjector() {
    }

    /**
     * Bridge method names are passed as strings, so renaming one on the Java side means changing
     * these literals too.
     */
    static String getScript() {
        // Assigning to an anchor's href makes relative urls absolute against the page. currentSrc
        // is tried before src, duplicates are skipped, and an empty list calls nothing. Without
        // the bridge the script returns at once.
        return "javascript:(function(){"
                + "if(typeof AppJsInterface=='undefined')return;"
                + "function add(urls,u){"
                + "if(!u)return;"
                + "var a=document.createElement('a');a.href=u;u=a.href;"
                + "if(!/^https?:/i.test(u))return;"
                + "if(urls.indexOf(u)<0)urls.push(u);}"
                + "function collect(tag){"
                + "var urls=[],els=document.getElementsByTagName(tag);"
                + "for(var i=0;i<els.length;i++){"
                + "add(urls,els[i].currentSrc||els[i].src);"
                + "var s=els[i].getElementsByTagName('source');"
                + "for(var j=0;j<s.length;j++)add(urls,s[j].src);}"
                + "return urls;}"
                + "function report(urls,one,many){"
                + "if(urls.length==1)AppJsInterface[one](urls[0]);"
                + "else if(urls.length>1)AppJsInterface[many](JSON.stringify(urls));}"
                + "report(collect('video'),'videoReady','videosReady');"
                + "report(collect('audio'),'audioReady','audiosReady');"
                + "})()";
    }
}
