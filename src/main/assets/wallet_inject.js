// Page-side wallet provider for WalletWebBrowserActivity: hands the page's wallet requests to the
// app's WalletJsBridge (the JavaScript interface "WalletActionInterface": handleRequest(method, data)) and
// settles each request when the app answers through window.walletConnectLib.onMessage(method, data).
(function () {
  var pending = {};
  window.walletConnectLib = {
    onMessage: function (method, data) {
      var waiting = pending[method] || [];
      var resolve = waiting.shift();
      if (resolve) resolve(method === 'eth_accounts' ? (data ? [data] : []) : data);
    }
  };
  window.ethereum = {
    request: function (args) {
      return new Promise(function (resolve) {
        (pending[args.method] = pending[args.method] || []).push(resolve);
        var params = args.params || [];
        WalletActionInterface.handleRequest(args.method, typeof params[0] === 'string' ? params[0] : JSON.stringify(params[0] || {}));
      });
    }
  };
})();
