// Stand-in for the offer-wall ad SDK's WebPageHost: the page UI a UrlLoader belongs to. UrlLoader
// only keeps a reference to it, so it has no members.
package offers.wheel;

interface WebPageHost {
}
